package net.obdanor.imperio;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, listed in robolectric.properties, in place of Robolectric's own TabHost shadows,
 * which break the support FragmentTabHost: with them the real TabHost code runs.
 */
public class TabHostShadows {

	/**
	 * Extends ShadowViewGroup so the parent classes' shadows still apply.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
