package com.privenix.overrideUI;

public final class R {
	public static final class drawable{
		public static final int my_toast_background = 0x7f0201a8;
	}
	public static final class id{
		public static final int message = 0x7f0f0104;
	}
	public static final class layout{
		public static final int my_toast = 0x7f040097;
	}
	public static final class string{
		public static final int app_name = 0x7f090089;
	}
}
