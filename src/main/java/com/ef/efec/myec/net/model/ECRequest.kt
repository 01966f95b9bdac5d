package com.ef.efec.myec.net.model

/**
 * This is EC general request
 */
class ECRequest(val serviceRequest:ServiceRequest)
