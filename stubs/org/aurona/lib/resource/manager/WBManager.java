/*
 * Replacement for org.aurona.lib.resource.manager.WBManager (outside library, not served by any
 * registry): a list of resources.
 */
package org.aurona.lib.resource.manager;

import org.aurona.lib.resource.WBRes;

public interface WBManager {
	int getCount();

	WBRes getRes(int pos);

	WBRes getRes(String name);

	boolean isRes(String name);
}
