/*
 * Single status value, REVOKED, with no other states.
 */
package com.melsaza.anaf.anafconnector.enums;

public enum StatusEnum {

    REVOKED

}
