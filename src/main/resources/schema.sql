-- Tables read and written by TokenDAO and the mappers; run at each start.
CREATE TABLE IF NOT EXISTS anaf_config (
    id serial PRIMARY KEY,
    denumire_aplicatie varchar(255),
    serviciu varchar(50),
    callback_url varchar(500),
    client_id varchar(255),
    client_secret varchar(255),
    data_start date,
    data_end date,
    created_date timestamp DEFAULT current_timestamp
);

CREATE TABLE IF NOT EXISTS anaf_token (
    idtoken serial PRIMARY KEY,
    aplicatia varchar(255),
    access_token text,
    token_type varchar(50),
    expires_in integer,
    scope varchar(255),
    refresh_token text,
    created_on timestamp DEFAULT current_timestamp,
    update_at timestamp,
    username varchar(255),
    ip varchar(255),
    client_id varchar(255),
    client_secret varchar(255),
    callback_url varchar(500),
    status varchar(50),
    serviciu varchar(50)
);

CREATE TABLE IF NOT EXISTS anaf_efactura (
    id serial PRIMARY KEY,
    iddoc integer,
    idfactura integer,
    nr_factura varchar(100),
    data_factura varchar(50),
    cif_beneficiar varchar(50),
    den_beneficiar varchar(255),
    filename varchar(255),
    file_content text,
    created_date timestamp DEFAULT current_timestamp,
    dateresponse varchar(50),
    executionstatus varchar(10),
    index_incarcare varchar(50),
    index_descarcare varchar(50),
    stare varchar(50),
    ip varchar(255),
    computername varchar(255),
    username varchar(255),
    mesaj_descarcare text,
    blocat integer
);

CREATE TABLE IF NOT EXISTS anaf_efactura_audit (
    id serial PRIMARY KEY,
    created_date timestamp DEFAULT current_timestamp,
    id_anaf_efactura integer,
    actiune varchar(100),
    url varchar(500),
    payload text,
    response_code integer,
    response text,
    dateresponse varchar(50),
    executionstatus varchar(10),
    index_incarcare varchar(50),
    index_descarcare varchar(50),
    error_message text
);

CREATE TABLE IF NOT EXISTS rot_anaf_etransport (
    id serial PRIMARY KEY,
    uid varchar(100),
    codtipoperatiune integer,
    partener_codtara varchar(10),
    partener_cod varchar(50),
    partener_denumire varchar(255),
    partener_idfirma integer,
    nrvehicul varchar(50),
    nrremorca1 varchar(50),
    nrremorca2 varchar(50),
    codtaratransportator varchar(10),
    codtransportator varchar(50),
    denumiretransportator varchar(255),
    datatransport date,
    locincarcare_codjudet integer,
    locincarcare_denlocalitate varchar(255),
    locincarcare_denstrada varchar(255),
    locincarcare_codpostal varchar(20),
    locincarcare_numar varchar(50),
    locincarcare_bloc varchar(50),
    locincarcare_scara varchar(50),
    locincarcare_etaj varchar(50),
    locincarcare_apartament varchar(50),
    locincarcare_alteinfo varchar(500),
    locdescarcare_codjudet integer,
    locdescarcare_denlocalitate varchar(255),
    locdescarcare_denstrada varchar(255),
    locdescarcare_codpostal varchar(20),
    locdescarcare_numar varchar(50),
    locdescarcare_bloc varchar(50),
    locdescarcare_scara varchar(50),
    locdescarcare_etaj varchar(50),
    locdescarcare_apartament varchar(50),
    locdescarcare_alteinfo varchar(500),
    coddeclarant bigint,
    refdeclarant varchar(100),
    notificare_codtipoperatiune varchar(10),
    created_date date DEFAULT current_date,
    executionstatus varchar(10),
    index_incarcare varchar(50),
    trace_id varchar(100),
    mesaj_xml text,
    moment date,
    stergere_uit varchar(50),
    confirmare_uit varchar(50),
    confirmare_tipconfirmare varchar(10),
    confirmare_observatii varchar(500),
    corectie_uit varchar(50),
    codptf varchar(50),
    codbirouvamal varchar(50),
    mesaj_response text,
    uit varchar(50),
    dateresponse varchar(50),
    blocat integer,
    stare varchar(50)
);

CREATE TABLE IF NOT EXISTS rot_anaf_etransport_audit (
    id serial PRIMARY KEY,
    id_rot_anaf_etransport integer,
    error text,
    path varchar(500),
    message text,
    created_date timestamp DEFAULT current_timestamp,
    executionstatus integer,
    trace_id varchar(100),
    ref_declarant varchar(100),
    dateresponse varchar(50),
    uit varchar(50),
    stare varchar(50)
);

CREATE TABLE IF NOT EXISTS doc (
    iddoc serial PRIMARY KEY,
    uit varchar(50)
);

CREATE TABLE IF NOT EXISTS rot_anaf_etransport_documentetransport (
    iddoc integer,
    id_rot_anaf_etransport integer
);
