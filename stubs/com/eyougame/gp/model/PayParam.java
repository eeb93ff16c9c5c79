// Stand-in for the publisher SDK's order that a payment hands over.
package com.eyougame.gp.model;

public class PayParam {
	public String serverId, roleid, sdkuid, product, amount, googleSku, cpOrderId, ctext;
}
