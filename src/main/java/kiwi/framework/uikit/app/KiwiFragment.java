package kiwi.framework.uikit.app;

/**
 * Has no members and extends no class.
 */
public class KiwiFragment {
}
