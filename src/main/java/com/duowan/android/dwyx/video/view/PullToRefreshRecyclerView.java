/*
 * Pull-to-refresh wrapper built on the library's PullToRefreshBase, whose scrolling child is a
 * RecyclerView created with a fixed id. The two boolean checks decide whether a pull may begin
 * from the start or the end by measuring the first or last child against the list edges.
 * dispatchRefresh calls q when it is set, and otherwise calls r with a method chosen by the mode,
 * treating BOTH as PULL_FROM_END.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.webapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase {
	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshRecyclerView(Context context, b_2 mode) {
		super(context, mode);
	}

	public PullToRefreshRecyclerView(Context context, b_2 mode,
			a_2 style) {
		super(context, mode, style);
	}

	@Override
	public final h getPullToRefreshScrollDirection() {
		// Declared final, so subclasses cannot change the direction.
		return h.VERTICAL;
	}

	@Override
	protected View b(Context context, AttributeSet attrs) {
		// Delegates to createRecyclerView, so subclasses can supply their own RecyclerView by
		// overriding that method.
		return createRecyclerView(context, attrs);
	}
	
	protected RecyclerView createRecyclerView(Context context, AttributeSet attrs){
		RecyclerView recyclerView = new RecyclerView(context, attrs);
		// The fixed id means lookups for R.id.recyclerview find this list.
		recyclerView.setId(R.id.recyclerview);
		return recyclerView;
	}

	// Ready to pull from the start when the list is empty or its first item sits at the top edge
	@Override
	protected boolean a() {
		boolean result = false;
		if (null != m) {
			// An empty list counts as being at the start, so it can always be pulled.
			if (((RecyclerView) m).getChildCount() <= 0) {
				result = true;
			} else {
				if (((RecyclerView) m).c(((RecyclerView) m)
						.getChildAt(0)) == 0) {
					View firstVisibleChild = ((RecyclerView) m)
							.getChildAt(0);
					if (firstVisibleChild.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstVisibleChild
								.getLayoutParams();
						// Subtracts the top margin so a child with a margin still counts as at the
						// top; a top of 24, a margin of 8 and a padding of 16 give 24 - 8 = 16,
						// which matches.
						result = firstVisibleChild.getTop() - lp.topMargin == ((RecyclerView) m)
								.getPaddingTop();
					} else {
						result = firstVisibleChild.getTop() == ((RecyclerView) m)
								.getPaddingTop();
					}
				}
			}
		}
		return result;
	}

	// Ready to pull from the end when the last adapter item is visible and its bottom fits in the list
	@Override
	protected boolean b() {
		boolean result = false;

		if (m != null && ((RecyclerView) m).getChildCount() > 0) {
			
			int position = ((RecyclerView) m)
					.c(((RecyclerView) m).getChildAt(((RecyclerView) m)
							.getChildCount() - 1));

			if (((RecyclerView) m).getAdapter() != null
					&& position >= ((RecyclerView) m).getAdapter()
							.a() - 1) {
				result = ((RecyclerView) m).getChildAt(
						((RecyclerView) m).getChildCount() - 1)
						.getBottom() <= ((RecyclerView) m)
						.getBottom();
			}
		}

		return result;
	}

	@Override
	protected void a(boolean doScroll) {
		// Read once, so the switch below works on the mode as it was on entry.
		final b_2 mode = getMode();
		p.g();
		if (doScroll) {
			if (n) {
				// BOTH is resolved to PULL_FROM_END here and in dispatchRefresh, so a refresh in
				// BOTH mode always takes the end branch.
				b_2 modeToUse = mode == b_2.BOTH ? b_2.PULL_FROM_END
						: mode;
				switch (modeToUse) {
				case MANUAL_REFRESH_ONLY:
				case PULL_FROM_END:
					a(getFooterSize());
					break;
				// default falls through into PULL_FROM_START, so any mode not listed scrolls by
				// the negative header size.
				default:
				case PULL_FROM_START:
					a(-getHeaderSize());
					break;
				}
				dispatchRefresh();
			} else {
				// When n is false, the scroll goes to 0 and no refresh is dispatched.
				a(0);
			}
		} else {
			// Without doScroll, the refresh is dispatched immediately.
			dispatchRefresh();
		}
	}
	
	private void dispatchRefresh() {
		// q takes precedence; r is used only when q is null, and then only for PULL_FROM_START or
		// PULL_FROM_END, so any other resolved mode notifies nothing.
		if (null != q) {
			q.a(this);
		} else if (null != r) {
			b_2 mode;
			if (getMode() == b_2.BOTH) {
				mode = b_2.PULL_FROM_END;
			} else {
				mode = getMode();
			}

			if (mode == b_2.PULL_FROM_START) {
				r.a(this);
			} else if (mode == b_2.PULL_FROM_END) {
				r.b(this);
			}
		}
	}

	/**
	 * Routes its a() callback into the same dispatchRefresh used after scrolling.
	 */
	private g refreshListener = new g() {

		@Override
		public void a() {
			dispatchRefresh();
		}
	};
}
