package jp.co.fenrovex.android.genie;

import java.nio.ByteBuffer;

/**
 * Receives the notifications of a rendering run, e.g.
 * {@link GenieDefine#GENIE_NOTIFY_PAGE_START}.
 */
public interface NotifyCallback {
    /**
     * Called by the renderer for each notification.
     * @param notify Notification type.
     * @param totalPage Total pages.
     * @param currentPage Current page.
     * @param renderedData Rendered image data.
     * @param message Additional notification data.
     * @return false to ask the renderer to stop.
     */
    Boolean renderNotifyCallback(int notify, int totalPage, int currentPage,
            ByteBuffer renderedData, Object message);
}
