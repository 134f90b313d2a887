/*
 * A bean property defined in XML and applied by reflection. Builder collects the name, type and
 * raw text value. bindTarget must run before onInit, because onInit converts the value through
 * Util.initTypeValue and then searches target for the setter. invoke, called after onInit, passes
 * the converted value to that setter on a given instance.
 */
package kiwi.framework.dollar;

import java.lang.reflect.Method;

class Property extends Initialization {


    private String name;
    private Type type;
    private Object value;
    private String setMethodName;

    private Class target;
    private Method setMethod;


    public Property(Builder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.value = builder.value;
    }


    public Class valueClass() {
        return Util.typeValueClass(type, value);
    }

    public Object value() {
        return value;
    }


    @Override
    protected void onInit() {
        value = Util.initTypeValue(Dollar.getInstance(), type, value);
        setMethodName = initSetMethodName();
        setMethod = findSetterMethod(setMethodName);
    }

    private Method findSetterMethod(final String setMethodName) {
        // getDeclaredMethods lists only methods declared on target itself, so a setter inherited
        // from a superclass is not found. The first method with a matching name is returned
        // whatever its parameter types are.
        Method[] methods = target.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(setMethodName)) {
                return method;
            }
        }
        // The message repeats the setter name and names the value class, which comes from the
        // converted value for non-primitive types.
        throw new IllegalArgumentException(String.format("Can not find the setter of " +
                        "property{name='%s',setter='%s'{%s}}",
                setMethodName,
                this.setMethodName,
                valueClass().getName()));
    }

    private String initSetMethodName() {
        // For BOOLEAN properties whose name starts with "is" in any case, the prefix is dropped:
        // "isOpen" gives "setOpen" (upper-cased char 2 'O' plus "pen"). Any other name just has
        // its first letter capitalised: "count" gives "setCount". An empty name, or a BOOLEAN name
        // of exactly "is", throws StringIndexOutOfBoundsException.
        return type == Type.BOOLEAN
                ? (name.toLowerCase().startsWith("is") ? String.format("set%s%s", name.toUpperCase().charAt(2), name.substring(3)) : String.format("set%s%s", name.toUpperCase().charAt(0), name.substring(1)))
                : String.format("set%s%s", name.toUpperCase().charAt(0), name.substring(1));
    }


    void bindTarget(Bean bean, Class target) {
        this.target = target;
    }

    void invoke(Object instance) {
        try {
            // Method.invoke unboxes the boxed Integer, Boolean and similar values produced by
            // initTypeValue to match primitive setter parameters.
            setMethod.invoke(instance, value());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }


    public static class Builder {
        private String name;
        private Type type;
        private Object value;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder value(Object value) {
            this.value = value;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Property build() {
            return new Property(this);
        }

        public void reset() {
            name = null;
            type = null;
            value = null;
        }
    }
}
