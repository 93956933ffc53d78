/*
 * Reads a group-policies root whose policies child wraps one entry per GroupPolicyElement. The
 * setter replaces the whole list, keeping the given list by reference.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "group-policies", strict = false)
public class GroupPolicyElementList {

	@ElementList(name = "policies", required = false)
	private List<GroupPolicyElement> groupPolicyElement;

	public List<GroupPolicyElement> getGroupPolicyElement() {
		return groupPolicyElement;
	}

	public void setGroupPolicyElement(List<GroupPolicyElement> groupPolicyElement) {
		this.groupPolicyElement = groupPolicyElement;
	}
}
