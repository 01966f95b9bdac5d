package com.ef.evc2015.adapter;

import com.ef.evc.classroom.handlers.IEvcDomainFetcher;
import com.ef.evc2015.user.User;

/**
 * The classroom's EVC domain for an audio location, from the user's bootstrap.
 */
class EvcDomainFetcher implements IEvcDomainFetcher {

    @Override
    public String getEvcDomain(String audioLocationCode) {
        return User.getCurrentUser().getEvcDomain(audioLocationCode);
    }
}
