/*
 * greenDAO session that builds and exposes the DAOs for HistoryUser and MessageBean over one
 * database. The constructor copies each DAO's config from the shared map, sets up its identity
 * cache, then creates the DAO and registers it by entity class; clear() empties those caches
 * afterwards.
 */
package com.xiaoyehai.landsurvey.greendao;

import java.util.Map;

import com.brameria.supercommunity.bean.HistoryUser;
import com.brameria.supercommunity.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final HistoryUserDao historyUserDao;
    private final MessageBeanDao messageBeanDao;

    private final DaoConfig historyUserDaoConfig;
    private final DaoConfig messageBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold configs for both DAO classes, or get returns null and clone throws;
        // cloning gives this session its own identity cache.
        historyUserDaoConfig = daoConfigMap.get(HistoryUserDao.class).clone();
        historyUserDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        historyUserDao = new HistoryUserDao(historyUserDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic entity methods reach the
        // matching DAO.
        registerDao(HistoryUser.class, historyUserDao);
        registerDao(MessageBean.class, messageBeanDao);
    }
    
    /**
     * Only the cached entities are dropped, so later loads read from the database again; both DAOs
     * stay usable.
     */
    public void clear() {
        historyUserDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
    }

    public HistoryUserDao getHistoryUserDao() {
        return historyUserDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

}
