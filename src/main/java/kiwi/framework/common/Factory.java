/*
 * Generic factory whose create call returns a T.
 */
package kiwi.framework.common;

public interface Factory<T>
{
	public T create();
}
