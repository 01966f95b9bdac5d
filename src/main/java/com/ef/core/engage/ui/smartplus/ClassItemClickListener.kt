package com.ef.core.engage.ui.smartplus

import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean

/**
 * Listener for clicks on center and online class items.
 */
interface ClassItemClickListener {
   /**
    * Center and online classes arrive as different response beans, so each type has its own
    * callback.
    */
   fun onClickCenterClass(centerClassInfo: BookingLoadClassListResponseBean.Body.ClassInfoBean)
   fun onClickOnlineClass(onlineClassInfo: BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean)
}
