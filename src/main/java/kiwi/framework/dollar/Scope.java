package kiwi.framework.dollar;

/**
 * SINGLETON: one instance made at init. PROTOTYPE: a new instance on every lookup.
 */
public enum Scope
{
	SINGLETON, PROTOTYPE
}
