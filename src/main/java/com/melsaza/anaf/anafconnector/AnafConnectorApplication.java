/*
 * Starts the Spring Boot application; its component scanning covers this package and every package
 * below it.
 */
package com.melsaza.anaf.anafconnector;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AnafConnectorApplication {

	public static void main(String[] args) {
		SpringApplication.run(AnafConnectorApplication.class, args);
	}

}
