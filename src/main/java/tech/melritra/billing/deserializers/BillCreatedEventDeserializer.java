/*
 * Builds a BillCreatedEvent from one JSON object. The object is read into a tree, each of sixteen
 * fields is looked up by key and converted to its Java type, and the values go through the event's
 * builder in one step. Every key must be present, since each lookup is used straight away.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.enums.BillType;
import tech.melritra.billing.events.BillCreatedEvent;

public class BillCreatedEventDeserializer extends JsonDeserializer<BillCreatedEvent> {
    @Override
    public BillCreatedEvent deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        JsonNode jsonNode = jsonParser.getCodec().readTree(jsonParser);
        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        // ISO_DATE_TIME accepts an optional bracketed zone id, but OffsetDateTime still needs an
        // offset in the text. A local date-time with no offset throws DateTimeParseException.
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        Long applicationId = jsonNode.get("applicationId").asLong();
        Long offerId = jsonNode.get("offerId").asLong();
        Long offerPricingId = jsonNode.get("offerPricingId").asLong();
        BillType billType = BillType.valueOf(jsonNode.get("billType").asText());
        // A fractional number is truncated, so 2.7 becomes 2.
        Integer requestedUnits = jsonNode.get("requestedUnits").asInt();
        Integer requestedUsers = jsonNode.get("requestedUsers").asInt();
        // This uses the ISO local date form, year-month-day, and any time or offset part makes it
        // throw.
        LocalDate paymentDelay = LocalDate.parse(jsonNode.get("paymentDelay").asText());
        // The amount passes through a double, and valueOf uses that double's shortest decimal
        // string. A JSON 10 becomes 10.0 with scale 1, and 19.99 stays 19.99. Digits beyond double
        // precision are rounded off.
        BigDecimal amountWithoutTaxes = BigDecimal.valueOf(jsonNode.get("amountWithoutTaxes").asDouble());
        BigDecimal amountTaxes = BigDecimal.valueOf(jsonNode.get("amountTaxes").asDouble());
        BigDecimal amountWithTaxes = BigDecimal.valueOf(jsonNode.get("amountWithTaxes").asDouble());
        String username = jsonNode.get("username").asText();


        return BillCreatedEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .applicationId(applicationId)
            .offerId(offerId)
            .offerPricingId(offerPricingId)
            .billType(billType)
            .requestedUnits(requestedUnits)
            .requestedUsers(requestedUsers)
            .paymentDelay(paymentDelay)
            .amountWithoutTaxes(amountWithoutTaxes)
            .amountTaxes(amountTaxes)
            .amountWithTaxes(amountWithTaxes)
            .username(username)
            .build();
    }
}
