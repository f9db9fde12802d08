package de.fb12.utils.beanutils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * Beanutils provides necessary functions to copy one bean object to another.
 * See also {@link #copyProperties(Object, Object)}, {@link #copyProperties(Object, Class)}, etc.<br/>
 * <br/>
 * Beanutils also provides functions to copy a bean (i.e. converting) to a class file of an axis java class file.
 * See also {@link #copyBeanToAxisStub(Object, Class)}, {@link #copyAxisStubToBean(Object, Class)}.<br/>
 * <br/>
 * Example:<br/>
 * There already exists a bean object named "Person" and a class file "Person2". Simply copy "Person" to "Person2" as this:<br/>
 * <code>
 * Person2 p2 = new Person2();<br/>
 * copyProperties(p2, person);
 * </code>
 * <br/>
 * Example 2:<br/>
 * There already exists a bean object named "Person" and a class file "Person2" again.
 * There exists a source list of type "List<Person>"
 * and there exists a target list of type "List<Person2>".
 * Now lets copy objects from the source list to the target list:<br/>
 * <code>
 * List<Person> persons;
 * List<Person2> persons2;
 * copyProperties(persons2, persons, Person2.class);
 * </code>
 * <br/>
 * Example 3:<br/>
 * Use the same objects like example 2, but use arrays:<br/>
 * <code>
 * Person[] persons;
 * Person2[] persons2;
 * copyProperties(persons2, persons, Person2.class);
 * </code>
 */
public class Beanutils {
	
	/**
	 * Copies a source (array) object to a destination (array) object destType.<br/>
	 * There are following possibilities:<br/>
	 * src = array of beans, dest = array of beans<br/>
	 * src = array of primitives, dest = array of primitives<br/>
	 * src = list of beans or primitives, dest = list of beans or primitives<br/>
	 * <br/>
	 * Example:<br/>
	 * List<Person> persons;<br/>
	 * List<Person2> persons2;<br/>
	 * copyProperties(persons2, persons, Person2.class);
     * @param dest The class file.
     * @param src The bean object.
     * @param destType The class file type of the destination list elements.
	 */
	public static void copyProperties(Object dest, Object src, Class destType) {
		// Any exception from the copy, including the BeanutilsException thrown inside this block,
		// is wrapped once more in a new BeanutilsException, so callers see it as the cause.
		try {
			if(src instanceof List) {
				if(!(dest instanceof List)) {
					throw new BeanutilsException("If a List is provided as source, dest must be the class (T) of the List<T> type");
				} else {
					List srcList = (List) src;
					List destList = (List) dest;
					// The source list is copied to an array so copyArray can walk it by index. The
					// destination elements are created first because copyArray(Object, Object)
					// fills existing objects and never creates them.
					Object[] srcArray = srcList.toArray();
					Object[] destArray = new Object[srcArray.length];
					for(int i=0; i<srcArray.length; ++i) {
						// destType must be instantiable through newInstance: a wrapper, a
						// primitive, or a class with a public no-argument constructor.
						destArray[i] = newInstance(destType);
					}
					copyArray(destArray, srcArray);
					// New elements are appended after whatever destList already holds. An empty
					// source list leaves destList unchanged.
					for(int i=0; i<destArray.length; ++i) {
						destList.add(destArray[i]);
					}
				}
			} else {
				// With a non-List source, destType is ignored and the call behaves like
				// copyProperties(dest, src).
				copyProperties(dest, src);
			}
		} catch(Exception e) {
			throw new BeanutilsException(e);
		}
	}
	
	/**
	 * Copies a source (array) object to a destination (array) object.<br/>
     * <br/>
     * Usage:<br/>
     * // to copy a bean:<br/>
     * copyProperties(p2, p1);<br/>
     * <br/>
     * OR // to copy an array of beans<br/>
     * Person2[] p2;<br/>
     * copyProperties(p2, p1);
     * @param dest The class file.
     * @param src The bean object.
	 */
	public static void copyProperties(Object dest, Object src) {
		try {
			// A null src throws a NullPointerException here, which is rethrown wrapped in a
			// BeanutilsException.
			Class srcClass = src.getClass();
			if(srcClass.isArray()) {
				if(!dest.getClass().isArray()) {
					throw new BeanutilsException("cannot copy array to non-array object");
				} else {
					copyArray(dest, src);
				}
			} else {
				// copyBean may return a new wrapper object instead of filling dest. Since only the
				// local reference is reassigned, a wrapper source has no effect on the caller's
				// dest.
				dest = copyBean(dest, src);
			}
		} catch(Exception e) {
			throw new BeanutilsException(e);
		}
	}
	
	/**
	 * Copies a bean object to a class file object.<br/>
	 * <br/>
	 * Usage:<br/>
     * // to copy a bean:<br/>
     * Person2 p2 = (Person2) copyProperties(p1, Person2.class);
	 * <br/>
	 * OR // to copy an array:
     * Person[] p;<br/>
     * Person2[] p2;<br/>
	 * p2 = (Person2[]) copyProperties(p, Person2[].class);
     * @param src The bean object.
     * @param destType The class file type of the destination object.
	 */
	public static Object copyProperties(Object src, Class destType) {
		try {
			Object dest;
			Class srcClass = src.getClass();
			if(srcClass.isArray()) {
				// For an array source, destType must itself be an array class such as
				// Person2[].class. An empty source array makes this method return null, not an
				// empty array.
				dest = copyArray(src, destType);
			} else {
				dest = newInstance(destType);
				dest = copyBean(dest, src);
			}
			return dest;
		} catch(Exception e) {
			throw new BeanutilsException(e);
		}
	}
	
	/**
	 * Internal copy function to be used when a copy to a class object has to be carried out.<br/>
	 * Do not call this function directly but use one of the other public functions since they do some preparations.
     * @param src The bean object.
     * @param destType The array class file type of the destination object.
	 */
	protected static Object copyArray(Object src, Class destType) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// A zero-length source yields null, so callers must handle null as well as an array.
		int length = Array.getLength(src);
		if(length == 0) {
			return null;
		}
		// Each element is converted to the component type, so for Person2[].class every element
		// becomes a new Person2.
		Object dest = Array.newInstance(destType.getComponentType(), length);
    	for(int i=0; i<length; ++i) {
    		Object srcObj = Array.get(src, i);
			Object destObj = copyProperties(srcObj, destType.getComponentType());
    		Array.set(dest, i, destObj);
    	}
		return dest;
	}
	
	/**
	 * Copies an object to a new object of the same class.<br/>
	 * <br/>
	 * Usage:<br/>
     * // to copy an object:<br/>
     * Person p1;<br/>
	 * Person p2 = (Person) copyProperties(p1);
	 * <br/>
	 * OR // to copy an array:
     * Person[] p;<br/>
     * Person[] p2;<br/>
	 * p2 = (Person[]) copyProperties(p);
	 */
	@SuppressWarnings("unchecked")
	public static Object copyProperties(Object src) {
		try {
			Object dest;
			Class srcClass = src.getClass();
			if(srcClass.isArray()) {
				// The result is typed after the runtime class of element 0. If later elements are
				// of a different, unrelated class, Array.set fails.
				dest = copyArray(src);
			} else {
				dest = newInstance(srcClass);
				dest = copyBean(dest, src);
			}
			return dest;
		} catch(Exception e) {
			throw new BeanutilsException(e);
		}
	}
	
	/**
	 * Internal copy function to be used when an array of objects has to be copied.<br/>
	 * Do not call this function directly but use one of the other public functions since they do some preparations.
	 * @param src The bean object.
	 */
	protected static Object copyArray(Object src) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, SecurityException, NoSuchMethodException {
		int length = Array.getLength(src);
		// Returns null for an empty array, so the element type does not have to be read from
		// element 0.
		if(length == 0) {
			return null;
		}
		// A null first element throws a NullPointerException here.
		Class clazz = Array.get(src, 0).getClass();
		Object dest = Array.newInstance(clazz, length);
    	for(int i=0; i<length; ++i) {
    		Object srcObj = Array.get(src, i);
    		Object destObj = newInstance(srcObj.getClass());
    		copyProperties(destObj, srcObj);
    		Array.set(dest, i, destObj);
    	}
		return dest;
	}
	
	/**
	 * Internal copy function to be used when an array of objects has to be copied.<br/>
	 * Do not call this function directly but use one of the other public functions since they do some preparations.
	 * @param src The bean object.
	 */
	protected static void copyArray(Object dest, Object src) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException {
    	// dest must be at least as long as src and already hold one object per slot, because each
    	// existing destination element is filled in place.
    	int length = Array.getLength(src);
    	for(int i=0; i<length; ++i) {
    		Object srcObj = Array.get(src, i);
    		Object destObj = Array.get(dest, i);
    		copyProperties(destObj, srcObj);
    		// A wrapper element is not filled in place, so its slot takes a copy of the source value.
    		Object wrapper = copyObjectOfPrimitiveType(srcObj);
    		Array.set(dest, i, wrapper != null ? wrapper : destObj);
    	}
	}
	
	/**
	 * Copies a bean to a bean object.
	 * @param dest The target object.
	 * @param src The source object.
	 * @return The returned dest object.
	 */
	@SuppressWarnings("unchecked")
	protected static Object copyBean(Object dest, Object src) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException, SecurityException, NoSuchMethodException, ClassNotFoundException {
		// Wrapper sources (Integer, Boolean and so on) are copied as a new wrapper object, and
		// dest is replaced instead of filled.
		Object destObj = copyObjectOfPrimitiveType(src);
		if(destObj != null) {
			dest = destObj;
		} else {
			Method[] srcMethods = src.getClass().getMethods();
			Field[] srcFields = src.getClass().getDeclaredFields();
			LinkedList<Method> srcGetters = new LinkedList<Method>();
			for(int i=0; i<srcMethods.length; ++i) {
				// Only getters whose name without the "get" or "is" prefix matches a declared
				// field of the source class, ignoring case, take part. Inherited fields are not in
				// getDeclaredFields, so their getters are skipped.
				if(srcMethods[i].getName().startsWith("get")) {
					for(int j=0; j<srcFields.length; ++j) {
						// A method named just "get" leaves an empty remainder, which no field name
						// equals.
						if(srcFields[j].getName().equalsIgnoreCase(srcMethods[i].getName().substring(3))) {
							srcGetters.add(srcMethods[i]);
						}
					}
				} else if(srcMethods[i].getName().startsWith("is")) {
					for(int j=0; j<srcFields.length; ++j) {
						if(srcFields[j].getName().equalsIgnoreCase(srcMethods[i].getName().substring(2))) {
							srcGetters.add(srcMethods[i]);
						}
					}
				}
			}
			Method[] destMethods = dest.getClass().getMethods();
			Field[] destFields = dest.getClass().getDeclaredFields();
			LinkedList<Method> destSetters = new LinkedList<Method>();
			for(int i=0; i<destMethods.length; ++i) {
				if(destMethods[i].getName().startsWith("set")) {
					for(int j=0; j<destFields.length; ++j) {
						if(destFields[j].getName().equalsIgnoreCase(destMethods[i].getName().substring(3))) {
							destSetters.add(destMethods[i]);
						}
					}
				}
			}
			// each getter is taken off the list, so the loop runs until the list is empty
			int i = 0;
			// Decrementing i after each remove and incrementing it at the end keeps i at 0, so the
			// loop stops only when srcGetters is empty.
			while(i < srcGetters.size()) {
				Method srcMethod = srcGetters.remove();
				--i;
				String srcMethodName = null;
				if(srcMethod.getName().startsWith("get")) {
					srcMethodName = srcMethod.getName().substring(3);
				} else {
					srcMethodName = srcMethod.getName().substring(2);
				}
				for(int j=0; j<destSetters.size(); ++j) {
					// Matching against the setters is case-sensitive, unlike the field match
					// above. For example, getName pairs with setName but not with setname.
					if(srcMethodName.equals(destSetters.get(j).getName().substring(3))) {
						// A matched setter is removed, and j is decremented so the element shifted
						// into position j is not skipped. Each setter is therefore used by at most
						// one getter.
						Method destMethod = destSetters.remove(j);
						--j;
						// An identical type, or a primitive and its wrapper, is passed through
						// directly. Otherwise a new parameter object is created and filled
						// recursively, which needs an instantiable parameter type, and a null
						// getter result fails in the nested copy.
						if(mapClassToPrimitiveType(srcMethod.getReturnType()).equals(mapClassToPrimitiveType(destMethod.getParameterTypes()[0]))) {
							destMethod.invoke(dest, srcMethod.invoke(src, (Object[]) null));
						} else {
							Class destParameterClass = destMethod.getParameterTypes()[0];
							Object temp = newInstance(destParameterClass);
							copyProperties(temp, srcMethod.invoke(src, (Object[]) null));
							destMethod.invoke(dest, temp);
						}
					}
				}
				++i;
			}
		}
		return dest;
	}
	
	/**
	 * Copies a bean object to an axis class object. Returns an object (not a pre-typed object).
	 * @param src The bean object.
	 * @param destClass The axis stub class file.
	 * @return The array of axis stub objects after copy.
	 */
	@SuppressWarnings("unchecked")
	public static Object copyBeanToAxisStub(Object src, Class destClass) {
		// The list is a stack of "ArrayOf" wrapper classes shared by the recursive calls. Each
		// level pushes the class and pops it once its nested array is built.
		LinkedList<Class> list =new LinkedList<Class>();
		try{
			return copyBeanToAxisStub(src, destClass, list, false);
		} catch(Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Clearing the list in finally leaves nothing behind when an exception is thrown
			// partway through.
			list.clear();
		}
	}
	
	/**
	 * Internal function to copy a bean object to an axis class object.
	 * @param src The bean object.
	 * @param destClass The axis stub class file.
	 * @return The return value is an array! It is possible that it has no cell (null), one cell or more cells!
	 */
	@SuppressWarnings("unchecked")
	protected static Object copyBeanToAxisStub(Object src, Class destClass, LinkedList<Class> list, boolean mapped) {
		try {
			// src must be an array. Array.getLength throws for anything else, and that exception
			// is rethrown as a RuntimeException.
			int length = Array.getLength(src);
			if(length == 0) {
				return null;
			} else {
				Object dest = null;
				if(destClass.isArray()) {
					destClass = destClass.getComponentType();
				}
				String fullyQualifiedClassName = destClass.getName();
				if(mapped) {
					// the item type of the stub is primitive, so the array is created with the primitive type
					destClass = mapClassToPrimitiveType(destClass);
					mapped = false;
				}
				dest = Array.newInstance(destClass, length);
				for(int i=0; i<length; ++i) {
		    		Object srcObj = Array.get(src, i);
		    		Object destObj = null;
		    		// Stub class names that contain "ArrayOf" are wrappers with an "item" array
		    		// field. For example, p.ArrayOfArrayOfX leads to p.ArrayOfX, and p.ArrayOfX
		    		// leads to the component type of its item field.
		    		if(fullyQualifiedClassName.contains("ArrayOf")) {
		    			// The push happens once per element, and the wrapping below pops it once
		    			// the element's nested array is built.
		    			list.add(destClass);
		    			int idx = fullyQualifiedClassName.indexOf("ArrayOf");
		    			String packageName = fullyQualifiedClassName.substring(0, idx);
		    			String simpleClassName = fullyQualifiedClassName.substring(idx + "ArrayOf".length());
		    			String newFullyQualifiedClassName = packageName + simpleClassName;
		    			if(!newFullyQualifiedClassName.contains("ArrayOf")) {
		    				// the next class is not an array and can be created and therefore be filled
		    				Field field = destClass.getDeclaredField("item");
		    				Class beanClass = field.getType().getComponentType();
		    				newFullyQualifiedClassName = beanClass.getName();
		    				newFullyQualifiedClassName = mapPrimitiveTypeToClass(newFullyQualifiedClassName);
		    				if(beanClass.isPrimitive()) {
		    					mapped = true;
		    				}
		    			}
		    			Class newDestClass = Class.forName(newFullyQualifiedClassName, true, destClass.getClassLoader());
						destObj = copyBeanToAxisStub(srcObj, newDestClass, list, mapped);
		    		} else {
		    			destObj = copyProperties(srcObj, destClass);
		    		}

		    		// A nested empty array comes back as null and is wrapped as an empty item array.
		    		if(destObj == null && fullyQualifiedClassName.contains("ArrayOf")) {
		    			destObj = Array.newInstance(destClass.getDeclaredField("item").getType().getComponentType(), 0);
		    		}
		    		if(destObj.getClass().isArray()) {
		    			Class newClass = list.removeLast();
		    			Field field = newClass.getDeclaredField("item");
		    			Object newObj = newInstance(newClass);
		    			field.setAccessible(true);
		    			field.set(newObj, destObj);
		    			destObj = newObj;
		    		}

		    		Array.set(dest, i, destObj);
		    	}
				return dest;
			}
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Copies a source object of an axis class to the bean class of the destination type.
	 * @param src The array of axis objects.
	 * @param destType The bean class.
	 * @return The array of beans.
	 */
	@SuppressWarnings("unchecked")
	public static Object copyAxisStubToBean(Object src, Class destType) {
		try {
			// A single "ArrayOf" wrapper object is unwrapped to its "item" array first. Any other
			// non-array source fails at Array.getLength.
			if(!src.getClass().isArray()) {
				String fullyQualifiedSourceClassName = src.getClass().getName();
				if(fullyQualifiedSourceClassName.contains("ArrayOf")) {
					Field field = src.getClass().getDeclaredField("item");
					field.setAccessible(true);
					src = field.get(src);
				}
			}
			
			// destType must be an array class, because its component type is used as the element
			// type of the result.
			Class destClass = destType.getComponentType();
			Object dest = null;
			int length = Array.getLength(src);
			if(length == 0) {
				return null;
			}
			dest = Array.newInstance(destClass, length);
    		for(int i=0; i<length; ++i) {
    			Object srcObj = Array.get(src, i);
    			Object destObj = null;
    			String fullyQualifiedClassName = srcObj.getClass().getName();
    			if(fullyQualifiedClassName.contains("ArrayOf")) {
    				// A nested wrapper element is passed with destClass, which needs to be an
    				// array class itself for the recursive call.
    				destObj = copyAxisStubToBean(srcObj, destClass);
    			} else {
    				destObj = copyProperties(srcObj, destClass);
    			}
    			Array.set(dest, i, destObj);
    		}
			return dest;
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Creates a new instance for the given class name but with optional default values.
	 * @param className The class to be instantiated.
	 * @return The new object instance.
	 */
	@SuppressWarnings("unchecked")
	public static Object newInstance(Class className) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Wrappers and their primitive classes get a zero or false value, since Class.newInstance
		// cannot create them without a no-argument constructor.
		if(className.equals(Integer.class) || className.equals(int.class)) {
			return Integer.class.getConstructor(int.class).newInstance(0);
		} else if(className.equals(Float.class) || className.equals(float.class)) {
			return Float.class.getConstructor(float.class).newInstance(0f);
		} else if(className.equals(Double.class) || className.equals(double.class)) {
			return Double.class.getConstructor(double.class).newInstance(0.);
		} else if(className.equals(Long.class) || className.equals(long.class)) {
			return Long.class.getConstructor(long.class).newInstance(0L);
		} else if(className.equals(Short.class) || className.equals(short.class)) {
			return Short.class.getConstructor(short.class).newInstance((short) 0);
		} else if(className.equals(Byte.class) || className.equals(byte.class)) {
			return Byte.class.getConstructor(byte.class).newInstance((byte) 0);
		} else if(className.equals(Character.class) || className.equals(char.class)) {
			return Character.class.getConstructor(char.class).newInstance((char) 0);
		} else if(className.equals(Boolean.class) || className.equals(boolean.class)) {
			return Boolean.class.getConstructor(boolean.class).newInstance(false);
		}
		// Any other class needs an accessible no-argument constructor.
		return className.newInstance();
	}
	
	/**
	 * Maps a Primitive class name to a java class name, e.g. int to java.lang.Integer.
	 * @param className The primitive class name.
	 * @return The java class name.
	 */
	public static String mapPrimitiveTypeToClass(String className) {
		if(className.equals("int")) {
			return "java.lang.Integer";
		} else if(className.equals("float")) {
			return "java.lang.Float";
		} else if(className.equals("double")) {
			return "java.lang.Double";
		} else if(className.equals("long")) {
			return "java.lang.Long";
		} else if(className.equals("byte")) {
			return "java.lang.Byte";
		} else if(className.equals("char")) {
			return "java.lang.Character";
		} else if(className.equals("boolean")) {
			return "java.lang.Boolean";
		} else if(className.equals("short")) {
			return "java.lang.Short";
		}
		// Names that are not primitive, such as class names, are returned unchanged.
		return className;
	}
	
	/**
	 * Maps a java class to a Primitive class name, e.g. java.lang.Integer to int.
	 * @param className The java class name.
	 * @return The primitive class.
	 */
	public static Class mapClassToPrimitiveType(Class className) throws ClassNotFoundException {
		if(className.equals(Integer.class)) {
			return int.class;
		} else if(className.equals(Float.class)) {
			return float.class;
		} else if(className.equals(Double.class)) {
			return double.class;
		} else if(className.equals(Long.class)) {
			return long.class;
		} else if(className.equals(Short.class)) {
			return short.class;
		} else if(className.equals(Byte.class)) {
			return byte.class;
		} else if(className.equals(Character.class)) {
			return char.class;
		} else if(className.equals(Boolean.class)) {
			return boolean.class;
		}
		// Classes that are not wrappers are returned unchanged.
		return className;
	}
	
	/**
	 * Copies an object of a primitive type to an object of a primitive type.
	 * @param objectOfPrimitiveType The object of primitive type.
	 * @return The copied object of primitive type, or null if the object is not of a primitive wrapper type.
	 * @throws ClassNotFoundException
	 */
	public static Object copyObjectOfPrimitiveType(Object objectOfPrimitiveType) throws ClassNotFoundException {
		// Only exact wrapper classes match, and a null argument throws a NullPointerException. Any
		// other type returns null, which copyBean takes as a signal to copy the object as a bean.
		if(objectOfPrimitiveType.getClass().equals(Integer.class)) {
			Integer i = (Integer) objectOfPrimitiveType;
			return new Integer(i.intValue());
		} else if(objectOfPrimitiveType.getClass().equals(Float.class)) {
			Float i = (Float) objectOfPrimitiveType;
			return new Float(i.floatValue());
		} else if(objectOfPrimitiveType.getClass().equals(Double.class)) {
			Double i = (Double) objectOfPrimitiveType;
			return new Double(i.doubleValue());
		} else if(objectOfPrimitiveType.getClass().equals(Long.class)) {
			Long i = (Long) objectOfPrimitiveType;
			return new Long(i.longValue());
		} else if(objectOfPrimitiveType.getClass().equals(Short.class)) {
			Short i = (Short) objectOfPrimitiveType;
			return new Short(i.shortValue());
		} else if(objectOfPrimitiveType.getClass().equals(Byte.class)) {
			Byte i = (Byte) objectOfPrimitiveType;
			return new Byte(i.byteValue());
		} else if(objectOfPrimitiveType.getClass().equals(Character.class)) {
			Character i = (Character) objectOfPrimitiveType;
			return new Character(i);
		} else if(objectOfPrimitiveType.getClass().equals(Boolean.class)) {
			Boolean i = (Boolean) objectOfPrimitiveType;
			return new Boolean(i.booleanValue());
		}
		return null;
	}
}
