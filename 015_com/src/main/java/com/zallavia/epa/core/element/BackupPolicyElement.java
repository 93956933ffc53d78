package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;

/**
 * Backup policy of a device.
 */
@Root(name = "backup-policy", strict = false)
public class BackupPolicyElement extends GroupPolicyElement {
}
