package it.obtetra.futureapi.commands
