-- Stand-in data node TWOMASS: run on every connection, so it is safe to run again.
CREATE TABLE IF NOT EXISTS psc (objid BIGINT PRIMARY KEY, jmag DOUBLE PRECISION, kmag DOUBLE PRECISION);
MERGE INTO psc KEY (objid) VALUES
 (1, 15.1, 14.6),
 (3, 14.2, 13.9),
 (4, 17.5, 16.8),
 (9, 12.0, 11.5);
