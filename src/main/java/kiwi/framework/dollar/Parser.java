/*
 * Static callbacks that turn an XML bean definition into Bean objects held by a Dollar, one
 * callback per element start and end. Each start callback reads attributes or element text from
 * the XmlPullParser into a reusable builder. Each end callback builds that object, hands it to its
 * parent builder (param to constructor, constructor, property or init-method to bean, bean to
 * Dollar), then resets the builder so the next sibling element starts from empty fields. The
 * callbacks therefore rely on every start being followed by its matching end before the next
 * sibling starts.
 */
package kiwi.framework.dollar;

import org.xmlpull.v1.XmlPullParser;

public class Parser {

    private static final String TAG = Parser.class.getSimpleName();

    static void onParseStart(Dollar dollar, XmlPullParser parser) {
        String debug = parser.getAttributeValue(null, "debug");
        // A missing attribute means false, and Boolean.valueOf yields true only for "true" in any
        // letter case, so "yes" or "1" also turn debug off.
        dollar.setDebug(debug == null ? false : Boolean.valueOf(debug));
    }

    static void onParseBeanStart(Bean.Builder beanBuilder, XmlPullParser parser) {
        String id = parser.getAttributeValue(null, "id");
        String classTarget = parser.getAttributeValue(null, "class");
        String lazyInitStr = parser.getAttributeValue(null, "lazyInit");
        String scopeStr = parser.getAttributeValue(null, "scope");
        // lazyInit follows the same rule as debug: absent or anything other than "true" in any
        // case gives false.
        boolean lazy = lazyInitStr == null ? false : Boolean.valueOf(lazyInitStr);
        // The scope text is upper-cased before lookup, so "singleton" matches SINGLETON; a missing
        // attribute defaults to SINGLETON, and an unknown name makes Scope.valueOf throw
        // IllegalArgumentException.
        Scope scope = scopeStr == null ? Scope.SINGLETON : Scope.valueOf(scopeStr.toUpperCase());
        DollarLogger.logParseBeanStart(id, classTarget, lazy, scope);
        beanBuilder.id(id)
                .target(classTarget)
                .lazyInit(lazy)
                .scope(scope);
    }

    static void onParseConstructorStart(ConstructorMethod.Builder constructorBuilder, XmlPullParser parser) {
        DollarLogger.logParseConstructorStart();
    }

    static void onParseParamStart(Param.Builder paramBuilder, XmlPullParser parser) {
        try {
            // Attributes must be read first, because nextText moves the parser from the start tag
            // to the end tag, where attribute lookups no longer apply.
            String typeStr = parser.getAttributeValue(null, "type");
            String value = parser.nextText();
            Type type = Type.parse(typeStr);
            DollarLogger.logParseParamStart();
            paramBuilder.type(type)
                    .value(value);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parser or Type.parse failure is rethrown unchecked, which stops the whole parse.
            throw new IllegalArgumentException(e);
        }
    }

    static void onParseParamEnd(ConstructorMethod.Builder constructorBuilder, Param.Builder paramBuilder) {
        DollarLogger.logParseParamEnd();
        constructorBuilder.param(paramBuilder.build());
        // The reset comes after build, so the built Param keeps the values while the builder is
        // cleared for the next param.
        paramBuilder.reset();
    }

    static void onParseConstructorEnd(Bean.Builder beanBuilder, ConstructorMethod.Builder constructorBuilder) {
        DollarLogger.logParseConstructorEnd();
        beanBuilder.constructor(constructorBuilder.build());
        constructorBuilder.reset();
    }

    static void onParsePropertyStart(Property.Builder propertyBuilder, XmlPullParser parser) {
        try {
            String name = parser.getAttributeValue(null, "name");
            String typeStr = parser.getAttributeValue(null, "type");
            // As with params, name and type are read before nextText consumes the element body.
            String value = parser.nextText();
            Type type = Type.parse(typeStr);
            DollarLogger.logParsePropertyStart(name, type, value);
            propertyBuilder.name(name)
                    .type(type)
                    .value(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    static void onParsePropertyEnd(Bean.Builder beanBuilder, Property.Builder builder) {
        beanBuilder.addProperty(builder.build());
        builder.reset();
    }

    static void onParseInitMethodStart(InitMethod.Builder builder, XmlPullParser parser) {
        try {
            String method = parser.nextText();
            // An element with no text or only whitespace is rejected; otherwise the trimmed text
            // is kept, so " init " becomes "init".
            if (method == null || method.trim().length() == 0) {
                throw new IllegalArgumentException("The init-method value can not be null!");
            }
            builder.method(method.trim());
        } catch (Exception e) {
            // This catch also receives the exception thrown just above, so every failure,
            // including parser errors, ends up with this one message and without the original
            // cause.
            throw new IllegalArgumentException("The init-method value can not be null!");
        }
    }

    static void onParseInitMethodEnd(Bean.Builder beanBuilder, InitMethod.Builder initMethodBuilder) {
        beanBuilder.initMethod(initMethodBuilder.build());
        initMethodBuilder.reset();
    }

    static void onParseBeanEnd(Dollar dollar, Bean.Builder beanBuilder) {
        dollar.addBean(beanBuilder.build());
        beanBuilder.reset();
    }

    static void onParseEnd(Dollar dollar) {
    }
}
