/*
 * Declares the token operations for a service named by a string. They cover creating a token from
 * an authorization code, refreshing, revoking and saving it, and reading the stored tokens and
 * config rows.
 */
package com.melsaza.anaf.anafconnector.service.common;

import com.melsaza.anaf.anafconnector.model.ANAFConfigDetails;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetailsRequest;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface ANAFConnectorServiceCommon {

    /**
     * In the shown implementation, this exchanges the code for a token for serviciu and returns
     * the stored result.
     */
    public ANAFTokenDetails genereazaToken(String code, String serviciu) throws UnsupportedEncodingException, CloneNotSupportedException;
    public ANAFTokenDetails refreshToken(String serviciu) throws UnsupportedEncodingException, CloneNotSupportedException;
    public List<ANAFTokenDetails> getTokenDetails(String serviciu) ;
    public List<ANAFConfigDetails> getAnafConfigDetails(ANAFConfigDetailsRequest anafConfigDetailsRequest) ;
    public ANAFTokenDetails saveToken(ANAFTokenDetails newToken) throws CloneNotSupportedException;
    public ANAFTokenDetails revokeToken(String serviciu)  throws CloneNotSupportedException ;
}
