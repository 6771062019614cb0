-- Tables of Back end, columns in the order the INSERTs without a column list bind them.
CREATE TABLE Mesto (
    ptt NUMERIC PRIMARY KEY,
    Naziv VARCHAR(100) NOT NULL
);

CREATE TABLE PoslovniPartner (
    PartnerID NUMERIC PRIMARY KEY,
    NazivUlice VARCHAR(100),
    BrojUlice VARCHAR(20),
    Ptt NUMERIC REFERENCES Mesto (ptt)
);

CREATE TABLE FizickoLice (
    PartnerID NUMERIC PRIMARY KEY REFERENCES PoslovniPartner (PartnerID),
    JMBG VARCHAR(13),
    Ime VARCHAR(50),
    Prezime VARCHAR(50),
    GodRodj INTEGER
);

CREATE TABLE TProizvod (
    Sifra NUMERIC PRIMARY KEY,
    Naziv VARCHAR(100) NOT NULL,
    Cena DOUBLE PRECISION,
    KolicinaNaStanju BIGINT
);

CREATE TABLE TOtpremnica (
    BrojOtpremnice NUMERIC PRIMARY KEY,
    PartnerID NUMERIC REFERENCES PoslovniPartner (PartnerID),
    DatumKreiranja DATE
);

CREATE TABLE TStavkaOtpremnice (
    BrojOtpremnice NUMERIC REFERENCES TOtpremnica (BrojOtpremnice),
    Rb INTEGER,
    Sifra NUMERIC REFERENCES TProizvod (Sifra),
    Kolicina INTEGER,
    Cena DOUBLE PRECISION,
    Iznos NUMERIC,
    PRIMARY KEY (BrojOtpremnice, Rb)
);

INSERT INTO TProizvod VALUES (1, 'Hleb', 59.99, 100);
INSERT INTO TProizvod VALUES (2, 'Mleko', 149.99, 50);
INSERT INTO TProizvod VALUES (3, 'Jogurt', 89.5, 80);
