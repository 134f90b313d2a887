package kiwi.framework.dollar;

/**
 * init() runs onInit() once per object. The done flag is set before onInit, so a second init
 * (Dollar.init runs again on each Builder.build) or a circular reference returns at once.
 */
abstract class Initialization
{
	private boolean initialized;

	void init()
	{
		if (initialized)
			return;
		initialized = true;
		onInit();
	}

	protected abstract void onInit();
}
