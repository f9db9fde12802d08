-- Stand-in data node SPECTRA: run on every connection, so it is safe to run again.
CREATE TABLE IF NOT EXISTS specobj (specid INT PRIMARY KEY, objid BIGINT, z DOUBLE PRECISION, spfileurl VARCHAR(128));
MERGE INTO specobj KEY (specid) VALUES
 (101, 2, 0.052, 'http://localhost/spectra/101.fits?band=r&mode=full'),
 (102, 4, 1.87, 'http://localhost/spectra/102.fits');
