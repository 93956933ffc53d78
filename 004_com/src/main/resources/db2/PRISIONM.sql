-- Schema and first data of the application's database PRISIONM, as its SQL uses them. The DB2
-- stand-in driver runs this script on the first connection; it only adds what is missing.
create schema if not exists sch1;
create schema if not exists sch2;
create schema if not exists sch3;

create table if not exists sch1.jail(jailno varchar(20) primary key, jailname varchar(100), city varchar(100), state varchar(100), type1 varchar(50));
create table if not exists sch1.staff1(jno varchar(20), id varchar(50), name varchar(100), category varchar(50), address varchar(200));
create table if not exists sch1.prisoner_bio(pid varchar(50) primary key, pname varchar(100), fname varchar(100), pdob date, isinjail char(1), isalive char(1),
  iriscolor varchar(30), nationality varchar(50), city varchar(100), state varchar(100), gender varchar(10),
  front_photo blob, fingerprint blob, left_photo blob, right_photo blob);
create table if not exists sch1.prisioner(pid varchar(50), firno varchar(50), caseno varchar(50), jno varchar(20), reldate date, reason varchar(200),
  indate date, crime varchar(100), articles varchar(200), sentence varchar(100), status varchar(20));
create table if not exists sch1.parole_reg(id varchar(50), jno varchar(20), outdate date, expindate date, polaccom varchar(100), reason varchar(200), indate date);
create table if not exists sch1.fund_in(jno varchar(20), date date, time time, amount int, finyear int);
create table if not exists sch1.fund_out(jno varchar(20), date date, time time, reason varchar(200), amount int, finyear int);
create table if not exists sch1.duty_register(jno varchar(20), staffid varchar(50), date date, shift varchar(50), block varchar(50), reason varchar(200));
create table if not exists sch1.interview_register(jno varchar(20), address varchar(200), idate date, pid varchar(50), relation varchar(50), allowed varchar(10), name varchar(100));
create table if not exists sch1.prisoner_io(pid varchar(50), jno varchar(20), outdate date, outtime time, indate date, intime time, reason varchar(200), police varchar(100));
create table if not exists sch1.staff_io(id varchar(50), jno varchar(20), indate date, intime time, outdate date, outtime time, reason varchar(200));
create table if not exists sch1.nonstaff_io(name varchar(100), jno varchar(20), indate date, intime time, outdate date, outtime time, address varchar(200), reason varchar(200));

create table if not exists sch2.super_user(sid varchar(50) primary key, password varchar(100), msg varchar(20));
create table if not exists sch2.staff_user(pid varchar(50), password varchar(100), designation int, jno varchar(20), msg varchar(20), primary key(pid, designation));
create table if not exists sch2.common_user(uid varchar(50), password varchar(100), designation int, msg varchar(20), primary key(uid, designation));
create table if not exists sch2.message(fromid varchar(50), toid varchar(50), time time, mesg varchar(2000), subject varchar(200), date date, category int, status char(1));
create table if not exists sch2.log_reg(uid varchar(50), ldate date, login time, logout time, category int);
create table if not exists sch2.logger(uid varchar(50), date date, time time, data clob);
create table if not exists sch2.report_log(id varchar(50), jailno varchar(50), category int, name varchar(100), rtye varchar(100), vdate date, vtime time);
create table if not exists sch2.tracker(location varchar(500));

-- the first super user (login id admin, password admin#1, key 20231)
insert into sch2.super_user select 'admin', 'admin#1', '20231' from dual where not exists (select * from sch2.super_user);
insert into sch1.jail select 'J1', 'Central Jail', 'Springfield', 'State', 'central' from dual where not exists (select * from sch1.jail);
insert into sch2.tracker select 'ManageWEB' from dual where not exists (select * from sch2.tracker);
