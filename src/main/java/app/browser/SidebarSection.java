package app.browser;

/** Sidebar sections. */
public enum SidebarSection { Tabs, Bookmarks, History, Downloads, Settings; }
