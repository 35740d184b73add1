package cn.velvatra.taonao.modules.mine.selectCity;

/**
 * A row of the city table: server city id, name and pinyin.
 */
public class City {
    private int id;
    private String name;
    private String pinyin;

    /**
     * No setters, so a City keeps the values it was built with.
     */
    public City(int id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
