/*
 * Holds the two DAOs of one session. For each DAO, the constructor copies its config from the
 * master's map and gives the copy its own identity scope. It then builds the DAO on that copy and
 * registers it by entity class, so that the session's generic methods can find it.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.greendao.gen.FavoriteVideoDataDao;
import com.zensatro.chinatv.iptv.greendao.gen.WatchHistoryDao;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one DaoMaster session: guest favourites and watch history.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteVideoDataDaoConfig;
    private final DaoConfig watchHistoryDaoConfig;

    private final FavoriteVideoDataDao favoriteVideoDataDao;
    private final WatchHistoryDao watchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity cache apart from other sessions made from the
        // same master map. The get fails if the master did not register this DAO.
        favoriteVideoDataDaoConfig = daoConfigMap.get(FavoriteVideoDataDao.class).clone();
        favoriteVideoDataDaoConfig.initIdentityScope(type);

        watchHistoryDaoConfig = daoConfigMap.get(WatchHistoryDao.class).clone();
        watchHistoryDaoConfig.initIdentityScope(type);

        favoriteVideoDataDao = new FavoriteVideoDataDao(favoriteVideoDataDaoConfig, this);
        watchHistoryDao = new WatchHistoryDao(watchHistoryDaoConfig, this);

        registerDao(FavoriteVideoData.class, favoriteVideoDataDao);
        registerDao(WatchHistory.class, watchHistoryDao);
    }

    /**
     * Empties both identity caches, so later loads read rows from the database again instead of
     * returning cached objects.
     */
    public void clear() {
        favoriteVideoDataDaoConfig.clearIdentityScope();
        watchHistoryDaoConfig.clearIdentityScope();
    }

    public FavoriteVideoDataDao getFavoriteVideoDataDao() {
        return favoriteVideoDataDao;
    }

    public WatchHistoryDao getWatchHistoryDao() {
        return watchHistoryDao;
    }
}
