// Stand-in for the pull-to-refresh library's ILoadingLayout (com.brinerex.library): the refresh header's texts.
package com.brinerex.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
