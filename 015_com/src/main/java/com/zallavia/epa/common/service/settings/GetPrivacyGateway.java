/*
 * Picks the sync gateway that answers a ping fastest from a comma-separated list in
 * PropertyHelper.BKRYPT_DOMAIN_FOR_SYNC. Gateways that throw or answer with anything but 200 are
 * dropped. The others get their round-trip time in milliseconds stored as hitTime, and the name
 * with the smallest time is returned.
 */
package com.zallavia.epa.common.service.settings;

import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BluVaultTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetPrivacyGateway {

	private static final Logger logger = LoggerFactory.getLogger(GetPrivacyGateway.class);

	static SyncAdapter syncAdapter = new SyncAdapter(SettingHelper.getCloudName(), SettingHelper.getKeystorePath());

	private GetPrivacyGateway(){

	}
	public static String getPrivacyGatewayIP() {
		// A fresh list is built on every call, so removing entries below does not change the
		// property value.
		List<BluVaultTO> gatewayList = getBluKryptsFromPropertyFile(PropertyHelper.BKRYPT_DOMAIN_FOR_SYNC);
		List<Long> minimumTime = new ArrayList<>();
		int count = 0;
		List<BluVaultTO> removeGatewayList = new ArrayList<>();
		if (gatewayList != null && !gatewayList.isEmpty()) {
			for (BluVaultTO gatewayTO : gatewayList) {
			logger.debug(new StringBuilder("Gateway is:").append(gatewayTO.getBluVaultName()).toString()); 
				 long beforeTime = System.currentTimeMillis(); int response;
					try {
						response = syncAdapter.pingGatewayIP(gatewayTO.getBluVaultName());
					} catch (Exception e1) {
						logger.trace(new StringBuilder().append(e1).toString());
						logger.error(new StringBuilder("Error in ping privacy gateway").append(e1.getMessage()).toString());
						removeGatewayList.add(gatewayTO);
						continue;
					}
				if (response != 200) {	
					logger.error("Error in ping privacy gateway");
					removeGatewayList.add(gatewayTO);
					continue;
				} else {
					long totalHitTime = System.currentTimeMillis() - beforeTime;
					gatewayTO.setHitTime(totalHitTime);
			       	minimumTime.add(totalHitTime);
				}
				// Only successful pings are counted, so pinging stops once five gateways have
				// answered; failures do not use up that allowance.
				++count;
				if (count > 4) {
					break;
				}
			}
			for (BluVaultTO gatewayTO : removeGatewayList) {
				gatewayList.remove(gatewayTO);
			}
		logger.debug(new StringBuilder("Gateway size after ping:").append(gatewayList.size()).toString());
		if (!gatewayList.isEmpty()) {
			// After sorting, element 0 is the shortest time. Example: A answering in 120 ms and B
			// in 80 ms gives 80, so B's name is returned. On a tie, the earlier gateway in the
			// list wins.
			Collections.sort(minimumTime);				
		for(BluVaultTO gatewayTO: gatewayList){
				if (gatewayTO.getHitTime() == minimumTime.get(0).longValue()) {
					return gatewayTO.getBluVaultName();
				}
			}
		}
		}
		// Reached when the property is empty or no gateway answered with 200.
		return null;
}
	private static List<BluVaultTO> getBluKryptsFromPropertyFile(String bluKryptString) {
		String[] bkIPStrings;
		List<BluVaultTO> bluKryptList = new ArrayList<BluVaultTO>();
		if(!StringUtils.isEmpty(bluKryptString)){
			// Names are split on commas without trimming, so spaces around them stay part of each
			// name.
			bkIPStrings = bluKryptString.split(",");
			logger.debug(new StringBuilder("Length of the ipList is:").append(bkIPStrings.length).toString());
			for(int i=0; i<bkIPStrings.length; i++){
				BluVaultTO bluVaultTO = new BluVaultTO();
				bluVaultTO.setBluVaultName(bkIPStrings[i]);
				bluKryptList.add(bluVaultTO);
			}
			return bluKryptList;
		}else{
			return bluKryptList;
		}
		
	}

}
