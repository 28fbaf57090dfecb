/*
 * Holds state for an episode list dialog (order and loading flags, page and selection indices, and
 * the episodes), with no behavior of its own.
 */
package com.zensatro.chinatv.iptv.manager;

import com.zensatro.chinatv.iptv.model.bean.CommonEpisodeBean;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class EpisodeListDialog extends CommonDialog {
    // 状态标记
    public boolean isReversed = false;
    public boolean isLoading = false;
    public int pageIndex = 0;
    public int selectedIndex = 0;
    public List<CommonEpisodeBean.CommonEpisodeInfo> episodes = new ArrayList<>();
}
