/* Traffic database of the network console (Firebird 3). Run it in isql-fb, connected to an
   empty database. */

/* Names shown in place of the system names of report procedures and result columns,
   per language (solvotec/datamodel/translation.properties, jdbc.translation). */
create table translation (
  system_name     varchar(63) not null,
  object_type     varchar(16) not null,
  language        varchar(8) not null,
  translated_name varchar(100) not null,
  primary key (system_name, object_type, language)
);

/* Bytes passed through the gateway, per host and day. */
create table traffic (
  host      varchar(64) not null,
  traffic_date date not null,
  bytes_in  numeric(18,0) default 0 not null,
  bytes_out numeric(18,0) default 0 not null,
  primary key (host, traffic_date)
);

set term ^ ;

/* Report procedures: selectable, with the first and last day of the period. */
create procedure traffic_by_host (date_begin date, date_end date)
returns (host varchar(64), bytes_in numeric(18,0), bytes_out numeric(18,0))
as
begin
  for select host, sum(bytes_in), sum(bytes_out) from traffic
      where traffic_date between :date_begin and :date_end group by host
      into :host, :bytes_in, :bytes_out
  do suspend;
end^

create procedure traffic_by_day (date_begin date, date_end date)
returns (traffic_date date, bytes_in numeric(18,0), bytes_out numeric(18,0))
as
begin
  for select traffic_date, sum(bytes_in), sum(bytes_out) from traffic
      where traffic_date between :date_begin and :date_end group by traffic_date
      into :traffic_date, :bytes_in, :bytes_out
  do suspend;
end^

set term ; ^

insert into translation values ('TRAFFIC_BY_HOST', 'PROCEDURE', 'en', 'Traffic by host');
insert into translation values ('TRAFFIC_BY_DAY', 'PROCEDURE', 'en', 'Traffic by day');
insert into translation values ('HOST', 'COLUMN', 'en', 'Host');
insert into translation values ('TRAFFIC_DATE', 'COLUMN', 'en', 'Day');
insert into translation values ('BYTES_IN', 'COLUMN', 'en', 'Bytes in');
insert into translation values ('BYTES_OUT', 'COLUMN', 'en', 'Bytes out');
insert into translation values ('SYSTEM_NAME', 'COLUMN', 'en', 'Report');
insert into translation values ('TRANSLATED_NAME', 'COLUMN', 'en', 'Description');
commit;
