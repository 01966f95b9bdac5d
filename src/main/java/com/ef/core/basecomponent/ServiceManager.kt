/*
 * Gives one shared access point to the core services by resolving each interface through the
 * router. All six properties are initialised together the first time the object is touched. Each
 * lookup therefore happens once, and the results are reused afterwards.
 */
package com.ef.core.basecomponent

import com.ef.core.basecomponent.service.IAuthenticationService
import com.ef.core.basecomponent.service.IBlurbTranslator
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.core.basecomponent.service.ILogService
import com.ef.core.basecomponent.service.IProductFlavorService
import com.ef.core.basecomponent.service.NetworkRequestInspector
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.DefaultFactory

object ServiceManager {
    val authenticationService: IAuthenticationService = Router.getService(IAuthenticationService::class.java)
    /**
     * Looked up under the "/singleton" key with DefaultFactory, unlike most of the others, which
     * pass the interface alone.
     */
    val languageService: ILanguageService<*> = Router.getService(ILanguageService::class.java, "/singleton", DefaultFactory.INSTANCE)
    val blurbTranslator: IBlurbTranslator = Router.getService(IBlurbTranslator::class.java)
    val productService: IProductFlavorService = Router.getService(IProductFlavorService::class.java)
    val networkRequestInspector: NetworkRequestInspector = Router.getService(NetworkRequestInspector::class.java)
    val logService: ILogService = Router.getService(ILogService::class.java, DefaultFactory.INSTANCE)
}
