/*
 * Holds the invite count, whether sharing an invite is allowed, and the list of invited users.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of requesting my invitation information
 */

public class InviteUsersData implements Serializable {

    private int inviteNO;

    private boolean canShareInvite;

    private List<InviteUserBean> users;

    public int getInviteNO() {
        return inviteNO;
    }

    public void setInviteNO(int inviteNO) {
        this.inviteNO = inviteNO;
    }

    public boolean isCanShareInvite() {
        return canShareInvite;
    }

    public void setCanShareInvite(boolean canShareInvite) {
        this.canShareInvite = canShareInvite;
    }

    public List<InviteUserBean> getUsers() {
        // A missing list yields a new empty ArrayList that is not stored. Callers can iterate
        // without a null check, but items added to that returned list are not kept on this object.
        return users == null ? new ArrayList<>() : users;
    }

    public void setUsers(List<InviteUserBean> users) {
        this.users = users;
    }
}
