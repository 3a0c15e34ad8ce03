/*
 * Replacement for org.aurona.instafilter.resource.GPUFilterRes (outside library, not served by any
 * registry): a resource naming one filter kind.
 */
package org.aurona.instafilter.resource;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;

public class GPUFilterRes extends WBImageRes {
	private GPUFilterType filterType = GPUFilterType.NOFILTER;

	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}

	public GPUFilterType getFilterType() {
		return filterType;
	}
}
