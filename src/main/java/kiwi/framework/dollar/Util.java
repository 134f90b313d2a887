/*
 * Helpers that map a property Type to the class a setter should accept and convert raw XML text
 * into the matching runtime value.
 */
package kiwi.framework.dollar;

class Util {

    /**
     * Numeric and boolean types map to primitive classes so that they match setter signatures such
     * as setCount(int). Every other type uses the value's runtime class, which throws
     * NullPointerException when the value is null.
     */
    static Class typeValueClass(Type type, Object value) {
        Class clazz;
        switch (type) {
            case INTEGER:
                clazz = int.class;
                break;
            case LONG:
                clazz = long.class;
                break;
            case FLOAT:
                clazz = float.class;
                break;
            case DOUBLE:
                clazz = double.class;
                break;
            case BOOLEAN:
                clazz = boolean.class;
                break;
            default:
                clazz = value.getClass();
                break;
        }
        return clazz;
    }


    /**
     * Numeric types expect the value as a String: INTEGER with "12" gives a boxed 12, while
     * malformed text throws NumberFormatException. BOOLEAN gives true only for "true" in any case.
     */
    static Object initTypeValue(Dollar dollar, Type type, Object value) {
        switch (type) {
            case INTEGER:
                value = Integer.valueOf((String) value).intValue();
                break;
            case LONG:
                value = Long.valueOf((String) value).longValue();
                break;
            case FLOAT:
                value = Float.valueOf((String) value).floatValue();
                break;
            case DOUBLE:
                value = Double.valueOf((String) value).doubleValue();
                break;
            case BOOLEAN:
                value = Boolean.parseBoolean((String) value);
                break;
            case REFERENCE:
                // For REFERENCE the value is another bean's id. That bean is initialised first so
                // that its instance exists, then the instance replaces the id.
                Bean bean = dollar.getBean((String) value);
                bean.init();
                value = bean.getTargetInstance();
                break;
            default:
                break;
        }
        return value;
    }
}
