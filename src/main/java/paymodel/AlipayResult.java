/*
 * The constructor does all the parsing once; the getters only return its results.
 */
package paymodel;

/**
 * The text PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class AlipayResult {

    private String resultStatus;
    private String memo;

    public AlipayResult(String rawResult) {
        // Parts with any other prefix are skipped; a field whose part is absent stays null.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("memo")) {
                memo = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // Takes the text between "={" and the last "}": for "resultStatus={9000}" that is
        // substring(14, 18), which gives "9000".
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
