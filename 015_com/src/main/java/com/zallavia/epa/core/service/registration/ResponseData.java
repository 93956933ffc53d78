package com.zallavia.epa.core.service.registration;

import com.zallavia.epa.core.to.ResponseTO;

/**
 * Result of a registration attempt over the cloud's addresses: whether one answered and its
 * answer.
 */
class ResponseData {
	boolean networkCon;
	ResponseTO response;
}
