/*
 * Adapts the shared language-service interface to this module. Loading and language switching go
 * to a Bootstrap built from the application Context. Translations are read from
 * UserSessionDataBlurbResource, and language changes are announced on the default EventBus. The
 * router builds it through getInstance and keeps a single instance under the key shown.
 */
package com.ef.efec.myec.language

import android.content.Context
import com.ef.core.basecomponent.event.LanguageChangedEvent
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.net.Bootstrap
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.annotation.RouterService
import org.greenrobot.eventbus.EventBus

@RouterService(
        interfaces = [ILanguageService::class],
        key = ["/singleton"],
        singleton = true
)
class EcLanguageService(private val bootstrap: Bootstrap) : ILanguageService<LoginLoadResourceMapResponseBean> {

    /**
     * The process-wide default bus, so any subscriber registered there receives the
     * LanguageChangedEvent.
     */
    private val bus: EventBus = EventBus.getDefault()

    override fun load(callback: (Exception?) -> Unit) {
        bootstrap.start(callback)
    }

    override fun getTranslation(key: String): String {
        return UserSessionDataBlurbResource.getStringByKey(key)
    }

    override fun changeLanguage(code: String, callback: (Exception?, LoginLoadResourceMapResponseBean?) -> Unit) {
        bootstrap.loadResource(code, callback)
    }

    override fun notifyCurrentLanguage(cultureCode: String) {
        bus.post(LanguageChangedEvent(cultureCode))
    }

    companion object {
        @RouterProvider
        @JvmStatic
        fun getInstance(): EcLanguageService {
            // The Context comes from the router's /application registration because the router
            // builds this service through a no-argument factory.
            val context = Router.getService(Context::class.java, "/application") as Context
            val bootstrap = Bootstrap(context)
            return EcLanguageService(bootstrap)
        }
    }
}
