package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Persistent entity keyed by memberId. Its task list is loaded lazily through the attached
 * DaoSession and then cached.
 */
public class OnboardingEntity {
  private Long memberId;
  /* Used to resolve relations */
  private transient DaoSession daoSession;

  /* Used for active entity operations. */
  private transient OnboardingEntityDao entityDao;

  private List<OnboardingTaskEntity> taskList;

  public OnboardingEntity() {
    // do nothing
  }

  public OnboardingEntity(final Long memberId) {
    this.memberId = memberId;
  }

  /**
   * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
   */
  public void delete() {
    // Entities created with new are detached until a DAO attaches them.
    if (entityDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    entityDao.delete(this);
  }

  /**
   * Loads the tasks on first call and returns the same list afterwards, even if the table changes,
   * until resetList is called.
   */
  public List<OnboardingTaskEntity> getList() {
    if (taskList == null) {
      final DaoSession session = daoSession;
      if (session == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      final OnboardingTaskEntityDao targetDao = session.getOnboardingTaskEntityDao();
      // The query runs outside the lock, so two threads may both query. Only the first result is
      // kept.
      final List<OnboardingTaskEntity> taskListNew = targetDao._queryOnboardingEntity_List(memberId);
      // This is a second null check under the same lock resetList uses, so a concurrent reset or
      // load is not overwritten.
      synchronized (this) {
        if (taskList == null) {
          taskList = taskListNew;
        }
      }
    }
    return taskList;
  }

  public Long getMemberId() {
    return memberId;
  }

  /**
   * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
   */
  public void refresh() {
    if (entityDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    entityDao.refresh(this);
  }

  /**
   * Resets a to-many relationship, making the next get call to query for a fresh result.
   */
  public synchronized void resetList() {
    taskList = null;
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(final DaoSession daoSession) {
    // Passing null detaches the entity: entityDao becomes null, and delete, refresh and update
    // then throw.
    this.daoSession = daoSession;
    entityDao = daoSession != null ? daoSession.getOnboardingEntityDao() : null;
  }
  
  public void setMemberId(final Long memberId) {
    this.memberId = memberId;
  }

  /**
   * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
   */
  public void update() {
    if (entityDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    entityDao.update(this);
  }    
}
