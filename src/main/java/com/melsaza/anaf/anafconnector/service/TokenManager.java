/*
 * Registers an empty Spring component with no fields or methods.
 */
package com.melsaza.anaf.anafconnector.service;

import org.springframework.stereotype.Component;

@Component
public class TokenManager {

}
