/*
 * Names the ANAF services, each with display text; toString returns that text, so
 * String.valueOf(EFACTURA) yields "E-Factura".
 */
package com.melsaza.anaf.anafconnector.enums;

public enum ANAFServiciuEnum {
    EFACTURA("E-Factura"),
    ETRANSPORT("E-Transport");

    private final String text;

    ANAFServiciuEnum(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
