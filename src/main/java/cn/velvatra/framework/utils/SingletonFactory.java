/*
 * Keeps one lazily created instance per class, built through its public no-argument constructor
 * and stored in a shared static map.
 */
package cn.velvatra.framework.utils;

import java.util.HashMap;

/**
 * 实现单例
 * @example： 
 * ArrayList<Integer> listA = SingletonFactory.getInstance(ArrayList.class);
 * listA.add(12);
 * ArrayList<Integer> listB = SingletonFactory.getInstance(ArrayList.class);
 * Assert.assertTrue(listA == listB);
 */
public class SingletonFactory {
	@SuppressWarnings("rawtypes")
	private static HashMap<Class, Object> instances =  new HashMap<Class, Object>();
	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> cls){
		T instance = null; 
		// Locking the map makes lookup and creation atomic, so concurrent callers get the same
		// object.
		synchronized (instances) {
			instance = (T) instances.get(cls);
			if(instance ==  null){
				try {
					instance = cls.newInstance();					
					instances.put(cls, instance);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return instance;
	}
}
