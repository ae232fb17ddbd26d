package com.privenix.greendao;

public final class R {
	public static final class attr {
		public static final int layoutManager = 0x7f0101f5;
		public static final int reverseLayout = 0x7f0101f7;
		public static final int sideBarBackgroundColor = 0x7f0101b6;
		public static final int sideBarFocusBackgroundColor = 0x7f0101b4;
		public static final int sideBarFocusTextColor = 0x7f0101b3;
		public static final int sideBarTextColor = 0x7f0101b2;
		public static final int sideBarTextSize = 0x7f0101b5;
		public static final int sideBarTextSpace = 0x7f0101b7;
		public static final int sideBarWidth = 0x7f0101b8;
		public static final int spanCount = 0x7f0101f6;
		public static final int stackFromEnd = 0x7f0101f8;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a008f;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0a0090;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0a0091;
	}

	public static final class drawable {
		public static final int indexstickyview_center_overlay_bg = 0x7f02019f;
		public static final int my_toast_background = 0x7f0201a8;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 0x7f0f0005;
		public static final int message = 0x7f0f0104;
	}

	public static final class layout {
		public static final int my_toast = 0x7f040097;
	}

	public static final class string {
		public static final int app_name = 0x7f090089;
	}

	public static final class styleable {
		public static final int[] IndexStickyView = { 0x7f0101b2, 0x7f0101b3,
				0x7f0101b4, 0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8 };
		public static final int IndexStickyView_sideBarBackgroundColor = 4;
		public static final int IndexStickyView_sideBarFocusBackgroundColor = 2;
		public static final int IndexStickyView_sideBarFocusTextColor = 1;
		public static final int IndexStickyView_sideBarTextColor = 0;
		public static final int IndexStickyView_sideBarTextSize = 3;
		public static final int IndexStickyView_sideBarTextSpace = 5;
		public static final int IndexStickyView_sideBarWidth = 6;
		public static final int[] RecyclerView = { 0x010100c4, 0x010100f1,
				0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 0x7f0101f8 };
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_stackFromEnd = 5;
	}
}
