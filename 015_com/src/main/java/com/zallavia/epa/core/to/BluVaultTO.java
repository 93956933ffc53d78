/*
 * Named entry with a hit time whose equality and hash depend only on the name, so two entries with
 * different hit times count as one in a set or as a map key.
 */
package com.zallavia.epa.core.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BluVaultTO {
	  private String bluVaultName;
	  private long hitTime;

	public String getBluVaultName() {
		return bluVaultName;
	}
	public void setBluVaultName(String bluVaultName) {
		this.bluVaultName = bluVaultName;
	}
	public long getHitTime() {
		return hitTime;
	}
	public void setHitTime(long hitTime) {
		this.hitTime = hitTime;
	}

	
	/**
	 * Returns false for null or a non-BluVaultTO and true for the same reference; otherwise it
	 * compares names via EqualsBuilder, where two null names count as equal.
	 */
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof BluVaultTO)) {
			return false;
		} else if (obj == this) {
			return true;
		} else {
			BluVaultTO gateway = (BluVaultTO) obj;

			boolean isequal = false;

			isequal = new EqualsBuilder().append(this.getBluVaultName(),
					gateway.getBluVaultName()).isEquals();
			return isequal;
		}
	}

	public int hashCode() {

		return new HashCodeBuilder(19, 31).append(this.getBluVaultName())
				.append(this.getBluVaultName()).toHashCode();
	}

}
