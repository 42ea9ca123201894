/*
 * Runs two cron jobs, with schedules taken from the cronIncarcare and cronStareMesaj properties.
 * The first passes an empty ANAF_EFACTURA_Request to AppController.trimiteFacturiVoid; the second
 * calls AppController.stareMesajeVoid. Each returned string goes to both the log and standard
 * output.
 */
package com.melsaza.anaf.anafconnector.cron;

import com.melsaza.anaf.anafconnector.controller.AppController;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@EnableScheduling
@Service
public class SchedulerService {
    private static final Logger log = LoggerFactory.getLogger(SchedulerService.class);

    @Autowired
    AppController appController;

    @Scheduled(cron = "${cronIncarcare}")
    public void executeSchedulerIncarcare() {
        // Built with no fields set, so the call gets only the request's default values.
        ANAF_EFACTURA_Request anaf_efactura_request = new ANAF_EFACTURA_Request();
        log.info("execute scheduler - trimiteFacturiVoid");
        System.out.println("execute scheduler - trimiteFacturiVoid");
        String rezultateExecutie = appController.trimiteFacturiVoid(anaf_efactura_request);
        System.out.println("execute scheduler - rezultateExecutie" + rezultateExecutie);
        log.info("am trimis {}", rezultateExecutie);
    }

    /**
     * Takes no input and runs on its own cron schedule, independent of the send job.
     */
    @Scheduled(cron = "${cronStareMesaj}")
    public void executeSchedulerDescarcare() {
        log.info("execute scheduler - stareMesajeVoid");
        String rezultateExecutie = appController.stareMesajeVoid();
        System.out.println("execute scheduler - rezultateExecutie" + rezultateExecutie);
        log.info("am trimis {}", rezultateExecutie);
    }
}
