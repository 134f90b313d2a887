/*
 * The two ways an ApiBody parameter's value can be converted.
 */
package kiwi.framework.pisenapi.annotation;

public enum ObjectType {
    /**
     * 使用GSON解析对象
     */
    GSON,

    /**
     * 使用基础类型（String，Boolean，Double，Float，Long，Integer）
     */
    PRIMITIVE
}
