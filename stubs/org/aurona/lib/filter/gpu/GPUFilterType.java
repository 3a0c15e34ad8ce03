/*
 * Replacement for org.aurona.lib.filter.gpu.GPUFilterType (outside library, not served by any
 * registry): the filter kinds, computed on the CPU by GPUFilter.
 */
package org.aurona.lib.filter.gpu;

public enum GPUFilterType {
	NOFILTER, SEPIA, GRAY, INVERT, WARM, COOL, BRIGHT, CONTRAST, VINTAGE
}
