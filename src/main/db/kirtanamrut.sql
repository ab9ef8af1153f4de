-- The database that ships as src/main/assets/databases/kirtanamrut (MyDatabase opens it through
-- SQLiteAssetHelper). Remake it after a change with:
--   rm -f src/main/assets/databases/kirtanamrut && sqlite3 src/main/assets/databases/kirtanamrut < src/main/db/kirtanamrut.sql
PRAGMA user_version = 3;
CREATE TABLE category (cat_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE Festival (fest_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE acharyashree (a_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE santo (sant_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE Haribhakto (sant_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE nandsanto (sant_id TEXT, en_name TEXT, gu_name TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE kirtan (kirtan_id TEXT, moolpad_id TEXT, en_name TEXT, gu_name TEXT, en_des TEXT, gu_des TEXT, cat_id TEXT, fest_id TEXT, sant_id TEXT, a_id TEXT, nandsant_id TEXT, haribakt_id TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE pad (pad_id TEXT, kirtan_id TEXT, en_name TEXT, gu_name TEXT, en_description TEXT, gu_description TEXT, list_order TEXT, status TEXT, date_created TEXT, date_updated TEXT, is_delete TEXT, data_type TEXT);
CREATE TABLE kidlist (kid TEXT, catid TEXT);
CREATE TABLE flag (date_pushed TEXT);
CREATE TABLE playlist (_id INTEGER PRIMARY KEY, en_name TEXT, gu_name TEXT);
CREATE TABLE favourite (_id INTEGER PRIMARY KEY, pad_id TEXT, en_title TEXT, gu_title TEXT, en_description TEXT, gu_description TEXT, kirtan_id TEXT, playlist_id TEXT);

INSERT INTO category VALUES ('1', 'Aarti', 'આરતી', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('2', 'Bhajan', 'ભજન', '2', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('4', 'Old Granth', 'જૂનો ગ્રંથ', '4', '0', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO Festival VALUES ('11', 'Janmashtami', 'જન્માષ્ટમી', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('12', 'Diwali', 'દિવાળી', '2', '1', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO acharyashree VALUES ('21', 'Acharya Ajendraprasadji', 'આચાર્ય અજેન્દ્રપ્રસાદજી', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO santo VALUES ('31', 'Brahmanand Swami', 'બ્રહ્માનંદ સ્વામી', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('32', 'Premanand Swami', 'પ્રેમાનંદ સ્વામી', '2', '1', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO Haribhakto VALUES ('41', 'Ladudan', 'લાડુદાન', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO nandsanto VALUES ('51', 'Muktanand Swami', 'મુક્તાનંદ સ્વામી', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0');

INSERT INTO kirtan VALUES
    ('11689', '7', 'Jay Sadguru Aarti 1/2 (No.7)', 'જય સદ્ગુરુ આરતી ૧/૨ (નં.૭)',
     'Jay sadguru swami, light the lamp of the heart,' || char(10) || 'sing his name at dawn and at dusk.',
     'જય સદ્ગુરુ સ્વામી, હૃદયનો દીવો પ્રગટાવો,' || char(10) || 'સવાર સાંજ તેમનું નામ ગાવો.',
     '1', '12', '0', '0', '0', '0', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11690', '7', 'Jay Sadguru Aarti 2/2 (No.7)', 'જય સદ્ગુરુ આરતી ૨/૨ (નં.૭)',
     'The lamp is lit, the bells ring,' || char(10) || 'all the devotees bow together.',
     'દીવો પ્રગટ્યો, ઘંટ વાગે,' || char(10) || 'સૌ ભક્તો સાથે નમે.',
     '1', '0', '0', '0', '0', '0', '2', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11693', '8', 'Shaam Sundar Bhajan 3/3 (No.8)', 'શ્યામ સુંદર ભજન ૩/૩ (નં.૮)',
     'Third verse: the flute is heard by the river.',
     'ત્રીજું પદ: નદી કાંઠે વાંસળી સંભળાય.',
     '2', '0', '0', '0', '51', '0', '5', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11691', '8', 'Shaam Sundar Bhajan 1/3 (No.8)', 'શ્યામ સુંદર ભજન ૧/૩ (નં.૮)',
     'First verse: the dark lord comes to the village.',
     'પહેલું પદ: શ્યામ ગામમાં આવે.',
     '2', '11', '0', '0', '0', '0', '3', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11692', '8', 'Shaam Sundar Bhajan 2/3 (No.8)', 'શ્યામ સુંદર ભજન ૨/૩ (નં.૮)',
     'Second verse: the cows run to hear him.',
     'બીજું પદ: ગાયો તેને સાંભળવા દોડે.',
     '2', '0', '0', '0', '0', '0', '4', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11694', '10', 'Vandu Sahajanand', 'વંદુ સહજાનંદ',
     'I bow to the one whose joy is natural,' || char(10) || 'whose form fills the mind with peace.',
     'વંદુ સહજાનંદ, જેનો આનંદ સહજ,' || char(10) || 'જેનું રૂપ મનને શાંતિ આપે.',
     '0', '0', '31', '21', '0', '0', '6', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11696', '12', 'Prem Sakhi Pad 1/1 (No.12)', 'પ્રેમ સખી પદ ૧/૧ (નં.૧૨)',
     'Friend of love, keep me near your feet.',
     'પ્રેમ સખી, મને ચરણમાં રાખો.',
     '0', '0', '32', '0', '0', '41', '7', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('11695', '11', 'Hidden Pad 1/1 (No.11)', 'છુપું પદ ૧/૧ (નં.૧૧)', 'Not shown.', 'દેખાતું નથી.',
     '1', '0', '0', '0', '0', '0', '8', '0', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO pad VALUES ('7', '', 'Jay Sadguru Aarti', 'જય સદ્ગુરુ આરતી', '', '', '1', '1', '2020-01-01 00:00:00', NULL, '0', '0'),
    ('8', '', 'Shaam Sundar Bhajan', 'શ્યામ સુંદર ભજન', '', '', '2', '1', '2020-01-01 00:00:00', NULL, '0', '0');
INSERT INTO kidlist VALUES ('11689', '1'), ('11690', '1'), ('11691', '2'), ('11692', '2'), ('11693', '2'), ('11695', '1');
INSERT INTO flag VALUES ('2024-01-01 00:00:00');
INSERT INTO playlist VALUES (0, 'Setting', 'Setting');
