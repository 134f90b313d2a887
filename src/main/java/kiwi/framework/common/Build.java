/*
 * Generic build step that returns a T.
 */
package kiwi.framework.common;

public interface Build<T>
{
	public T build();
}
