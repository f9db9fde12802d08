-- Stand-in data node SDSS: run on every connection, so it is safe to run again.
CREATE TABLE IF NOT EXISTS photoobj (objid BIGINT PRIMARY KEY, ra DOUBLE PRECISION, decl DOUBLE PRECISION, rmag DOUBLE PRECISION, objtype VARCHAR(16));
MERGE INTO photoobj KEY (objid) VALUES
 (1, 10.5, -1.25, 17.2, 'STAR'),
 (2, 11.0, 2.5, 18.9, 'GALAXY'),
 (3, 150.25, 30.0, 16.4, 'STAR'),
 (4, 200.75, -5.5, 19.8, 'QSO'),
 (5, 210.0, 12.0, NULL, 'GALAXY');
